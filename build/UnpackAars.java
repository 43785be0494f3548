// Build helper, run by exec-maven-plugin in generate-sources with the JDK alone:
// unzips each AAR of a folder to target/aar/<name>/ and the classes of its classes.jar into a class folder.
// Usage: java build/UnpackAars.java <aar folder> <unpack folder> <class folder>
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnpackAars {
    public static void main(String[] args) throws IOException {
        // listFiles returns null when the first argument is not a readable folder, and the build
        // then goes on with nothing unpacked.
        File[] aars = new File(args[0]).listFiles();
        if (aars == null) {
            return;
        }
        for (File aar : aars) {
            if (!aar.getName().endsWith(".aar")) {
                continue;
            }
            // The unpack folder is the AAR name minus its four-character ".aar" suffix, so
            // "lib-1.0.aar" unpacks under <unpack folder>/lib-1.0.
            File dir = new File(args[1], aar.getName().substring(0, aar.getName().length() - 4));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    // Only file entries are copied, because copy creates any missing parent
                    // folders itself.
                    if (!e.isDirectory()) {
                        copy(zip.getInputStream(e), new File(dir, e.getName()));
                    }
                }
            }
            File jar = new File(dir, "classes.jar");
            if (jar.exists()) {
                // This reads the classes.jar that the loop above just unpacked, so it must come
                // after that loop. Only .class entries reach the class folder, with their package
                // paths kept, and a later AAR overwrites a class of the same name.
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
                    ZipEntry e;
                    while ((e = in.getNextEntry()) != null) {
                        if (!e.isDirectory() && e.getName().endsWith(".class")) {
                            copy(in, new File(args[2], e.getName()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads until read returns zero or less and leaves the input stream open. With a
     * ZipInputStream that ends at the current entry, so the caller's next getNextEntry carries on
     * from there.
     */
    static void copy(InputStream in, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
