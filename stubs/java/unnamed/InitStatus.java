// Stand-in for the ads SDK's initialization status.
package unnamed;

public class InitStatus {
}
