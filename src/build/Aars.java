// Build helper, run by exec-maven-plugin with the JDK's source launcher:
//   java src/build/Aars.java <main AAR list> <test AAR list> <framework-res.apk>
// Maven never puts an AAR on a class path, so this unzips each AAR under target/aars/, puts its
// classes into target/classes (test-only AARs: target/test-classes), and links the app's resources
// with those of the AARs through aapt, which writes R.java for the app and every library.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Aars {

    public static void main(String[] args) throws Exception {
        List<String> main = read(args[0]);
        List<String> all = read(args[1]);
        Path stamp = Paths.get("target/aars.stamp");
        String key = all + " " + newest(Paths.get("src/main/res")) + " "
                + Files.getLastModifiedTime(Paths.get("src/main/AndroidManifest.xml")).toMillis();
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) {
            return;
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[2], "-S", "src/main/res"));
        StringJoiner packages = new StringJoiner(":");
        for (String aar : all) {
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path dir = Paths.get("target/aars", name);
            unzip(new FileInputStream(aar), dir, true);
            Path classes = Paths.get(main.contains(aar) ? "target/classes" : "target/test-classes");
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (var libs = Files.list(dir.resolve("libs"))) {
                    libs.forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(Files.newInputStream(jar), classes, false);
                }
            }
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                packages.add(manifest.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1"));
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));
            }
        }
        Files.createDirectories(Paths.get("target/generated-sources/aapt"));
        cmd.addAll(List.of("-J", "target/generated-sources/aapt", "-F", "target/app-resources.ap_",
                "--extra-packages", packages.toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Files.writeString(stamp, key);
    }

    private static List<String> read(String file) throws IOException {
        String text = Files.readString(Paths.get(file)).trim();
        return text.isEmpty() ? List.of() : List.of(text.split(File.pathSeparator));
    }

    private static long newest(Path dir) throws IOException {
        try (var files = Files.walk(dir)) {
            return files.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    /** Unzips a stream into dir, rewriting in resources the aapt2-only spellings that aapt v1 rejects. */
    private static void unzip(InputStream in, Path dir, boolean fixResources) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                byte[] bytes = zip.readAllBytes();
                String path = entry.getName();
                if (fixResources && path.startsWith("res/") && path.endsWith(".xml")) {
                    String xml = new String(bytes, StandardCharsets.UTF_8);
                    if (path.startsWith("res/values")) {
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                    } else if (path.startsWith("res/layout")) {
                        xml = xml.replace("\"@id/", "\"@+id/");
                    }
                    bytes = xml.getBytes(StandardCharsets.UTF_8);
                }
                Files.write(out, bytes);
            }
        }
    }
}
