// Build step of the app module: runs Debian's aapt on the app's res and the libraries' res (dependents first),
// makes R for the app's packages (--extra-packages), writes one R per library package from its R.txt with the
// app's final ids, and the test config that Robolectric reads.
// Usage: java BuildResources.java <module dir> <target dir> <libs res dir> <extra packages, colon separated>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class BuildResources {
    public static void main(String[] args) throws Exception {
        // The three arguments are the module directory, the target directory and the directory
        // that holds the libraries' resources; all three are made absolute so the paths handed to
        // aapt stay valid.
        Path module = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath(), libs = Paths.get(args[2]).toAbsolutePath();
        // The source set is taken as ../src/main relative to the module directory, so the module
        // directory sits beside src.
        Path main = module.resolve("../src/main").normalize(), manifest = main.resolve("AndroidManifest.xml");
        Path gen = target.resolve("src"), symbols = target.resolve("symbols"), apk = target.resolve("resources.ap_");
        Files.createDirectories(symbols);
        // With -m, aapt writes R.java sources under gen. With --extra-packages, it also writes an
        // R class for each package in the colon-separated list. --output-text-symbols writes R.txt
        // into the symbols directory, which is read back below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-M", manifest.toString(),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", symbols.toString(),
                "--extra-packages", args[3], "-S", main.resolve("res").toString()));
        List<Path> libDirs = new ArrayList<>();
        // Each line of order.txt names one library folder, written by MergeAars with ':' turned
        // into '_'. The -S directories follow the app's res in that order.
        for (String name : Files.readAllLines(libs.resolve("order.txt"))) {
            Path dir = libs.resolve(name);
            // Every listed library is kept, even one without res, so its R.txt is still considered
            // below.
            libDirs.add(dir);
            if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
        }
        if (Files.isDirectory(main.resolve("assets"))) { cmd.add("-A"); cmd.add(main.resolve("assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the run before the R.txt of this run is read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // R.txt lines look like "int string title 0x7f0e0001", which gives the key "string
            // title" and the value "int 0x7f0e0001". The limit of 4 keeps an int[] value such as
            // "{ 0x7f01, 0x7f02 }" in one piece.
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        Set<String> appPackages = new HashSet<>(Arrays.asList(args[3].split(":")));
        // Sorted maps and sets make the output order fixed. Identical field lines from two
        // libraries with the same package collapse into one.
        Map<String, TreeMap<String, TreeSet<String>>> libraryR = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : libDirs) {
            if (!Files.exists(dir.resolve("R.txt"))) continue;
            Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // The first package="..." in the manifest decides the library's package. A library is
            // skipped if its manifest has no match or if its package already got an R from
            // --extra-packages.
            if (!m.find() || appPackages.contains(m.group(1))) continue;
            TreeMap<String, TreeSet<String>> types = libraryR.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String v = values.get(f[1] + " " + f[2]);
                // The value is the app's final id with its type dropped. If the app's R.txt lacks
                // the symbol, an int[] becomes "{ }" and any other type becomes "0".
                String value = v != null ? v.substring(v.indexOf(' ') + 1) : f[0].equals("int[]") ? "{ }" : "0";
                types.computeIfAbsent(f[1], k -> new TreeSet<>()).add("public static " + f[0] + " " + f[2] + " = " + value + ";");
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : libraryR.entrySet()) {
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue()) src.append("    ").append(field).append('\n');
                src.append("  }\n");
            }
            // For example, com.example.lib is written to gen/com/example/lib/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.append("}\n"));
        }
        Matcher mp = pkg.matcher(Files.readString(manifest));
        // The package is empty if the app manifest has no package attribute.
        String manifestPackage = mp.find() ? mp.group(1) : "";
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + manifestPackage + "\n");
    }
}
