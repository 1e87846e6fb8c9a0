// Stand-in for the dynamic links service: builds the link from what it is given, with no network.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    public static FirebaseDynamicLinks getInstance() {
        // Returns a new object on every call; the real getInstance returns one shared instance.
        return new FirebaseDynamicLinks();
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
