/*
 * Collects resources and classes from the app and its AAR libraries into a form that plain tools
 * accept, then hands them to aapt. main merges the app's res first and then each main AAR's res
 * through mergeRes. mergeRes copies ordinary files straight into the merged folder, but sends
 * every values file into the shared static maps values, attrs, ids and namespaces, whose elements
 * all belong to the document out. writeValues turns those maps into files only after every merge,
 * so the steps run in a fixed order: reset, merge, write values, run aapt, write properties.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Run by Maven before compiling, as Maven can't use AARs: unzips the AARs listed in
 * target/aars-main.txt into target/classes (test-only ones into target/test-classes), merges the
 * app's and the AARs' res/ into one folder that Debian's aapt v1 accepts, runs aapt for R.java and
 * the resource apk, and writes the config Robolectric reads. Argument: the project folder.
 */
public class AndroidBuild {
    static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Matches a folder qualifier that names a locale: a 2–3 letter lowercase language, "r" plus
     * two capitals for a region, or a "b+" tag. For example "fr" and "rBE" match, but "v21" and
     * "hdpi" do not.
     */
    static final Pattern LOCALE = Pattern.compile("^([a-z]{2,3}|r[A-Z]{2}|b\\+.*)$");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    static Path base, target, merged;
    /**
     * For each values folder name, such as "values-v21", maps a "type/name" key to the element
     * kept; insertion order becomes output order.
     */
    static final Map<String, Map<String, Element>> values = new LinkedHashMap<>();
    /**
     * Top-level attr definitions by name, gathered from every values folder and every styleable,
     * and written only into the plain "values" folder.
     */
    static final Map<String, Element> attrs = new LinkedHashMap<>();
    static final Set<String> ids = new HashSet<>();
    static final Map<String, Map<String, String>> namespaces = new LinkedHashMap<>();
    /**
     * Owner document of every element held in the maps, so kept elements stay usable after their
     * source documents are dropped.
     */
    static Document out;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        merged = target.resolve("merged-res");
        // Cleared on each run because mergeRes keeps any file already in merged, so leftovers from
        // a previous run would otherwise win.
        deleteTree(merged);
        out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> packages = new ArrayList<>();
        // Merged before any AAR so that, with the first definition winning, the app's resources
        // override the libraries'.
        mergeRes(base.resolve("src/main/res"));
        for (String aar : mainAars) {
            String pkg = unpack(aar, true);
            if (pkg != null) packages.add(pkg);
        }
        // AARs listed in aars-all.txt but not in aars-main.txt only get their classes extracted
        // into test-classes; their res are not merged.
        for (String aar : readList(target.resolve("aars-all.txt"))) {
            if (!mainAars.contains(aar)) unpack(aar, false);
        }
        writeValues();

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path assets = target.resolve("assets");
        Files.createDirectories(assets);
        // The framework apk for -I comes from the framework.res system property, falling back to
        // the listed path; -J receives R.java and -F the packaged resources.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", merged.toString(),
                "-A", assets.toString(),
                "-I", System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk"),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // With packages "a.b" and "c.d" this adds "a.b:c.d", asking aapt for an R class in
            // each of those packages too.
            cmd.add(String.join(":", packages));
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the build here, before the Robolectric properties are
        // written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so the file sits on the test classpath; the app's own
        // manifest is given as the merged manifest, since no manifest merging happens in this
        // build.
        Files.write(mkdirs(target.resolve("test-classes/com/android/tools/test_config.properties")), Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_merged_assets=" + assets,
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=be.syderel.restobe"));
    }

    static List<String> readList(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file)).trim();
        // Text is trimmed first, so a trailing newline adds no empty entry, and an empty file
        // gives an empty list rather than one empty string.
        return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split(File.pathSeparator));
    }

    /** Extracts the AAR's jars into classesDir and merges its res/; returns its package when it has resources. */
    static String unpack(String aar, boolean main) throws Exception {
        Path classesDir = target.resolve(main ? "classes" : "test-classes");
        Path tmp = target.resolve("aars").resolve(new File(aar).getName());
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // classes.jar and any jar under libs/ are read as nested zips, and only their
                // .class entries are extracted.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    ZipInputStream jar = new ZipInputStream(zip.getInputStream(e));
                    for (ZipEntry c = jar.getNextEntry(); c != null; c = jar.getNextEntry()) {
                        // Files.copy reads only the current jar entry. REPLACE_EXISTING lets a
                        // later AAR's class overwrite an earlier one at the same path, the reverse
                        // of the first-wins rule for res.
                        if (c.getName().endsWith(".class")) Files.copy(jar, mkdirs(classesDir.resolve(c.getName())), StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Files.copy(zip.getInputStream(e), mkdirs(tmp.resolve(n)), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (!main) return null;
        mergeRes(tmp.resolve("res"));
        Path rtxt = tmp.resolve("R.txt");
        // A missing or empty R.txt means the library has no resources, so no R class is asked for.
        if (!Files.exists(rtxt) || Files.size(rtxt) == 0) return null;
        // Takes the first package="..." in the manifest text by regex, or null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(tmp.resolve("AndroidManifest.xml"))));
        return m.find() ? m.group(1) : null;
    }

    static Path mkdirs(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        return file;
    }

    /** First definition wins: the app's res come first, then each AAR in order. */
    static void mergeRes(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        for (File dir : res.toFile().listFiles()) {
            // parts[0] is the resource type and the rest are qualifiers. "values-fr-rBE" gives
            // "fr" and "rBE", both locale matches, so that folder is skipped and translations
            // never reach the merged res.
            String[] parts = dir.getName().split("-");
            boolean localized = false;
            for (int i = 1; i < parts.length; i++) localized |= LOCALE.matcher(parts[i]).matches();
            if (localized) continue;
            // listFiles gives no set order, so when two files of one folder define the same key,
            // which one wins is not fixed.
            for (File f : dir.listFiles()) {
                if (parts[0].equals("values")) {
                    mergeValues(dir.getName(), f);
                    continue;
                }
                Path to = merged.resolve(dir.getName()).resolve(f.getName());
                // First wins: a file already placed by the app or by an earlier AAR is kept.
                if (Files.exists(to)) continue;
                mkdirs(to);
                if (f.getName().endsWith(".xml")) {
                    String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                    Matcher m = NEW_ID.matcher(text);
                    while (m.find()) ids.add(m.group(1));
                    if (text.contains("<aapt:attr")) {
                        extractInlineResources(f, to);
                        continue;
                    }
                }
                Files.copy(f.toPath(), to);
            }
        }
    }

    /** Moves each inline aapt:attr into a file of its own in the same folder and refers to it. */
    static void extractInlineResources(File f, Path to) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f);
        NodeList inline = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        String name = f.getName().replace(".xml", "");
        // Walks from last to first, so removing an element keeps the lower indices of the live
        // NodeList valid. A nested aapt:attr comes later in document order, so it is extracted
        // before its enclosing one is copied out.
        for (int i = inline.getLength() - 1; i >= 0; i--) {
            Element attr = (Element) inline.item(i);
            Element content = firstElement(attr);
            String file = name + "__" + i;
            Document part = dbf.newDocumentBuilder().newDocument();
            Element root = (Element) part.importNode(content, true);
            root.setAttribute("xmlns:android", NS_ANDROID);
            part.appendChild(root);
            write(part, to.resolveSibling(file + ".xml"));
            // The parent gets the attribute named by name, e.g. android:drawable, pointing at the
            // new file. For ic_logo.xml at index 0 that file is ic_logo__0.xml and the reference
            // is @drawable/ic_logo__0, always a @drawable/ reference.
            String attrName = attr.getAttribute("name");
            ((Element) attr.getParentNode()).setAttributeNS(NS_ANDROID, attrName, "@drawable/" + file);
            attr.getParentNode().removeChild(attr);
        }
        write(doc, to);
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    static void mergeValues(String folder, File f) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
        Map<String, Element> map = values.computeIfAbsent(folder, k -> new LinkedHashMap<>());
        Map<String, String> ns = namespaces.computeIfAbsent(folder, k -> new LinkedHashMap<>());
        // Root xmlns: declarations are collected so that prefixes used inside kept elements still
        // resolve when writeValues writes them out again.
        NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
        for (int i = 0; i < rootAttrs.getLength(); i++) {
            Node a = rootAttrs.item(i);
            if (a.getNodeName().startsWith("xmlns:")) ns.putIfAbsent(a.getNodeName(), a.getNodeValue());
        }
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName();
            if (tag.equals("eat-comment") || tag.equals("skip")) continue;
            if (tag.equals("attr")) {
                keepAttr(e);
                continue;
            }
            if (tag.equals("id")) {
                ids.add(e.getAttribute("name"));
                continue;
            }
            // <item type="string" name="x"> and <string name="x"> both get the key "string/x", so
            // the two spellings collide and the first one kept wins.
            String type = tag.equals("item") ? e.getAttribute("type") : tag;
            String key = type + "/" + e.getAttribute("name");
            Element old = map.get(key);
            // Styleables are unioned instead of first-wins: if the app declares S with attrs a and
            // b and an AAR declares S with b and c, S ends with a, b and c.
            if (tag.equals("declare-styleable")) {
                // Full attr definitions go to the top-level attrs map; the styleable keeps only
                // name-only entries made by plainAttr.
                for (Element a : children(e, "attr")) keepAttr(a);
                if (old != null) {
                    Set<String> have = new HashSet<>();
                    for (Element a : children(old, "attr")) have.add(a.getAttribute("name"));
                    for (Element a : children(e, "attr")) {
                        if (have.add(a.getAttribute("name"))) old.appendChild(plainAttr(a));
                    }
                    continue;
                }
                Element s = out.createElement("declare-styleable");
                s.setAttribute("name", e.getAttribute("name"));
                for (Element a : children(e, "attr")) s.appendChild(plainAttr(a));
                map.put(key, s);
            } else if (old == null) {
                map.put(key, (Element) out.importNode(e, true));
            }
        }
    }

    /** Keeps one definition of each attr, the first that says its format, at the top level. */
    static void keepAttr(Element a) {
        String name = a.getAttribute("name");
        if (name.startsWith("android:")) return;
        boolean defines = a.hasAttribute("format") || firstElement(a) != null;
        Element old = attrs.get(name);
        // A bare attr, with no format and no child elements, is replaced by the first full
        // definition seen later. For example <attr name="x"/> followed by <attr name="x"
        // format="color"/> keeps the second, but of two definitions with formats the first stays.
        if (old == null || (!old.hasAttribute("format") && firstElement(old) == null && defines)) {
            attrs.put(name, (Element) out.importNode(a, true));
        }
    }

    static Element plainAttr(Element a) {
        Element p = out.createElement("attr");
        p.setAttribute("name", a.getAttribute("name"));
        return p;
    }

    static List<Element> children(Element e, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) list.add((Element) n);
        }
        return list;
    }

    static void writeValues() throws Exception {
        Map<String, Element> main = values.computeIfAbsent("values", k -> new LinkedHashMap<>());
        for (Element a : attrs.values()) main.put("attr/" + a.getAttribute("name"), a);
        // An id already present under "id/name", for example from an <item type="id">, is not
        // declared twice.
        for (String id : ids) {
            if (!main.containsKey("id/" + id)) {
                Element item = out.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", id);
                main.put("id/" + id, item);
            }
        }
        for (Map.Entry<String, Map<String, Element>> folder : values.entrySet()) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("resources");
            root.setAttribute("xmlns:android", NS_ANDROID);
            for (Map.Entry<String, String> ns : namespaces.getOrDefault(folder.getKey(), new LinkedHashMap<>()).entrySet()) {
                root.setAttribute(ns.getKey(), ns.getValue());
            }
            doc.appendChild(root);
            for (Element e : folder.getValue().values()) root.appendChild(doc.importNode(e, true));
            write(doc, merged.resolve(folder.getKey()).resolve("values.xml"));
        }
    }

    static void write(Document doc, Path to) throws Exception {
        mkdirs(to);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(to.toFile()));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Sorting paths in descending order puts children, which compare greater than their
        // parent, first, so each folder is already empty when it is deleted.
        Files.walk(dir).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
    }
}
