// Host piece for Robolectric runs: there is no dex file there, so this shadow (robolectric.properties)
// lists the app's compiled classes from the class path, and MainActivity.getClassName finds its tabs.
package host;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * fileName is ignored and nothing is opened here, unlike DexFile, which opens the named file
     * and throws IOException when it cannot.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        String packagePath = RuntimeEnvironment.getApplication().getPackageName().replace('.', '/');
        Set<String> names = new LinkedHashSet<>();
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(packagePath))) {
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            try {
                Path dir = Paths.get(url.toURI());
                Path classes = Paths.get(dir.toString().substring(0, dir.toString().length() - packagePath.length()));
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(file -> file.toString().endsWith(".class")).forEach(file -> {
                        String name = classes.relativize(file).toString();
                        names.add(name.substring(0, name.length() - ".class".length()).replace(java.io.File.separatorChar, '.'));
                    });
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return Collections.enumeration(names);
    }
}
