// Build step of the libs module: merges each AAR's classes.jar and libs/*.jar into this module's classes,
// keeps each AAR's res/ (rewritten for Debian's aapt 1), manifest package and R.txt for the app's aapt step,
// and writes the AARs in dependents-first order. Usage: java MergeAars.java <aars dir> <classes dir> <res out dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class MergeAars {
    /**
     * The pattern pairs the first groupId with the first artifactId inside each dependency block.
     * Scope and optional flags are not read, so every listed dependency counts.
     */
    static final Pattern DEP = Pattern.compile("<dependency>.*?<groupId>(.*?)</groupId>.*?<artifactId>(.*?)</artifactId>.*?</dependency>", Pattern.DOTALL);
    /**
     * The pattern matches a trailing API qualifier on a res folder name, for example values-v31
     * gives 31.
     */
    static final Pattern QUALIFIER_API = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), resOut = Paths.get(args[2]);
        Files.createDirectories(classes);
        List<Path> files;
        // Sorting fixes the order of byKey, and with it the order in which the dependency graph is
        // visited.
        try (Stream<Path> s = Files.walk(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Map<String, Path> byKey = new LinkedHashMap<>();
        Map<String, List<String>> deps = new HashMap<>();
        for (Path aar : files) {
            // The layout is expected to be aars/<group path>/<artifact>/<version>/x.aar, so
            // aars/androidx/core/core/<version>/x.aar gives the key androidx.core:core. If two
            // versions exist, the later one in sorted order replaces the earlier in byKey.
            Path version = aar.getParent(), artifact = version.getParent();
            String group = aars.relativize(artifact.getParent()).toString().replace(File.separatorChar, '.');
            String key = group + ":" + artifact.getFileName();
            byKey.put(key, aar);
            List<String> d = new ArrayList<>();
            try (Stream<Path> s = Files.list(version)) {
                for (Path pom : s.filter(p -> p.toString().endsWith(".pom")).collect(Collectors.toList())) {
                    Matcher m = DEP.matcher(new String(Files.readAllBytes(pom)));
                    while (m.find()) d.add(m.group(1).trim() + ":" + m.group(2).trim());
                }
            }
            deps.put(key, d);
        }
        // Service files are collected across all jars and written only after every AAR is merged.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<String> order = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // visit adds each key after its dependencies, so order runs from dependencies to
        // dependents until it is reversed.
        for (String key : byKey.keySet()) visit(key, deps, byKey, seen, order);
        Collections.reverse(order); // dependents first
        for (String key : order) {
            // Replacing ':' with '_' makes this folder name match the matching line of order.txt.
            Path dir = resOut.resolve(key.replace(':', '_'));
            try (ZipFile zip = new ZipFile(byKey.get(key).toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        mergeJar(zip.getInputStream(e), classes, services);
                    } else if (n.startsWith("res/")) {
                        // The folder is the second path segment, for example
                        // res/values-v31/values.xml gives values-v31.
                        String folder = n.split("/")[1];
                        Matcher m = QUALIFIER_API.matcher(folder);
                        // The whole folder is dropped when its API qualifier is above 29.
                        // values-v30 is skipped, while values-v29 and unqualified folders are
                        // kept.
                        if (m.find() && Integer.parseInt(m.group(1)) > 29) continue;
                        byte[] b = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) b = rewrite(folder, new String(b, "UTF-8")).getBytes("UTF-8");
                        write(dir.resolve(n), b);
                    } else if (n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        write(dir.resolve(n), zip.getInputStream(e).readAllBytes());
                    }
                }
            }
        }
        for (Map.Entry<String, ByteArrayOutputStream> s : services.entrySet())
            write(classes.resolve(s.getKey()), s.getValue().toByteArray());
        Files.write(resOut.resolve("order.txt"), order.stream().map(k -> k.replace(':', '_')).collect(Collectors.toList()));
    }

    /**
     * Keys with no AAR are skipped, which also means their own dependencies are not followed.
     * Marking a key as seen before recursing ends any dependency cycle.
     */
    static void visit(String key, Map<String, List<String>> deps, Map<String, Path> byKey, Set<String> seen, List<String> order) {
        if (!byKey.containsKey(key) || !seen.add(key)) return;
        for (String d : deps.get(key)) visit(d, deps, byKey, seen, order);
        order.add(key);
    }

    static void mergeJar(InputStream in, Path classes, Map<String, ByteArrayOutputStream> services) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // The pattern drops R.class and R$<anything>.class at any depth, such as
            // com/x/R$string.class, but not Rx.class.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("(.*/)?R(\\$[^/]*)?\\.class")) continue;
            byte[] b = z.readAllBytes();
            // Each service entry is appended with a trailing newline, so lines from two jars don't
            // run together.
            if (n.startsWith("META-INF/services/")) services.computeIfAbsent(n, k -> new ByteArrayOutputStream()).write((new String(b, "UTF-8") + "\n").getBytes("UTF-8"));
            else if (!n.startsWith("META-INF/") || n.endsWith(".kotlin_module")) write(classes.resolve(n), b);
        }
    }

    /** The rewrites that aapt 1 needs for these libraries' resources. */
    static String rewrite(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
            StringBuffer out = new StringBuffer();
            // quoteReplacement keeps any $ or \ in the XML from being read as group references.
            Matcher m = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(xml);
            while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(dedupeAttrs(m.group())));
            m.appendTail(out);
            return out.toString();
        }
        // Outside the values folders, every "@id/ reference becomes "@+id/", which declares the id
        // if no resource defines it.
        return xml.replace("\"@id/", "\"@+id/");
    }

    /**
     * Only the first attr of each name in a styleable is kept and later ones are removed. A kept
     * android: attr is cut down to a bare name-only reference. Attrs without a name share the key
     * "", so only the first of them survives.
     */
    static String dedupeAttrs(String styleable) {
        Set<String> names = new HashSet<>();
        StringBuffer out = new StringBuffer();
        Matcher m = Pattern.compile("<attr\\b([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL).matcher(styleable);
        while (m.find()) {
            Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(1));
            String name = n.find() ? n.group(1) : "", rep = m.group();
            if (!names.add(name)) rep = "";
            else if (name.startsWith("android:")) rep = "<attr name=\"" + name + "\"/>";
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }

    static void write(Path p, byte[] b) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }
}
