// Build helper (java src/build/Aars.java <main AARs> <test AARs> <framework-res.apk>): unzips each
// AAR, puts its classes into target/classes or target/test-classes, and links all resources with aapt.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Aars {

    public static void main(String[] args) throws Exception {
        List<String> main = read(args[0]);
        List<String> all = read(args[1]);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[2], "-S", "src/main/res"));
        // Colon-joined Java packages of the AARs that carry a non-empty R.txt, passed to
        // --extra-packages so aapt also writes resource id sources under each of those packages.
        StringJoiner packages = new StringJoiner(":");
        // Every AAR in the second list is unpacked, and the first list only decides where its
        // classes go, so a main AAR must appear in both lists to be processed at all.
        for (String aar : all) {
            // Example: libs/foo-1.0.aar unpacks to target/aars/foo-1.0.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path dir = Paths.get("target/aars", name);
            // true rewrites resource XML while unpacking; the classes.jar below is copied byte for
            // byte.
            unzip(new FileInputStream(aar), dir, true);
            // None of the app's AARs ships jars in libs/.
            unzip(Files.newInputStream(dir.resolve("classes.jar")),
                    Paths.get(main.contains(aar) ? "target/classes" : "target/test-classes"), false);
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                packages.add(manifest.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1"));
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                // Each library res directory is added as another -S after the app's own, and
                // --auto-add-overlay lets resources defined only there be added.
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));
            }
        }
        Files.createDirectories(Paths.get("target/generated-sources/aapt"));
        cmd.addAll(List.of("-J", "target/generated-sources/aapt", "-F", "target/app-resources.ap_",
                "--extra-packages", packages.toString()));
        // inheritIO sends aapt's output to this console; a non-zero exit stops the build with an
        // exception.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static List<String> read(String file) throws IOException {
        String text = Files.readString(Paths.get(file)).trim();
        // Whitespace-only text gives an empty list; otherwise the text is split on the platform
        // path separator, ':' on Unix and ';' on Windows.
        return text.isEmpty() ? List.of() : List.of(text.split(File.pathSeparator));
    }

    /** Unzips a stream into dir, rewriting in resources the aapt2-only spellings that aapt v1 rejects. */
    private static void unzip(InputStream in, Path dir, boolean fixResources) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(entry.getName()).normalize();
                // Directory entries and entries whose normalized path leaves dir, such as ../x,
                // are skipped; parent directories are created for each file instead.
                if (entry.isDirectory() || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // On a ZipInputStream this reads only the current entry.
                byte[] bytes = zip.readAllBytes();
                String path = entry.getName();
                if (fixResources && path.startsWith("res/") && path.endsWith(".xml")) {
                    String xml = new String(bytes, StandardCharsets.UTF_8);
                    if (path.startsWith("res/values")) {
                        // Example: <id name="x"/> becomes <item type="id" name="x"/>, and format
                        // is dropped from android: attr declarations whether it comes after or
                        // before the name.
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                    } else if (path.startsWith("res/layout")) {
                        // A layout reference @id/x becomes @+id/x, so the id is declared where it
                        // is used.
                        xml = xml.replace("\"@id/", "\"@+id/");
                    }
                    bytes = xml.getBytes(StandardCharsets.UTF_8);
                }
                Files.write(out, bytes);
            }
        }
    }
}
