package com.sollebex.openumi.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple utility to automatically load and discover classes of a certain
 * type, given a path where .jar files can be found.
 */
public class OpenUMIClassLoader
{
    /**
     * Filter used to determine if a class is accepted or not
     */
    public interface ClassTypeFilter
    {
        boolean accept(Class c);
    }
        
    /**
     * One loader is shared by every OpenUMIClassLoader. Jars discovered by any instance can
     * therefore see each other's classes, and URLs are only ever added, never removed.
     */
    private static class MotherClassLoader extends URLClassLoader
    {
        private MotherClassLoader()
        {
            // The loader starts with no URLs and uses the system class loader as parent. A class
            // also on the application classpath is loaded from there first.
            super(new URL[0]);
        }
        
        /**
         * Widens addURL from protected to public so discover() can append jars.
         */
        @Override
        public void addURL(URL url)
        {
            super.addURL(url);
        }
    }
    
    private static final MotherClassLoader motherLoader = new MotherClassLoader();
    
    private String searchPath;
    private ClassTypeFilter classFilter;
    private Logger log = Logger.getLogger(OpenUMIClassLoader.class.getName());
    
    /**
     * Constructor.  Input params define a directory to search and a classFilter
     * @param path The directory with .jar files to search.
     * @param classFilter A class that will check to see if a successfully loaded
     *    class matches some condition (i.e. implements an interface)
     */
    public OpenUMIClassLoader(String path, ClassTypeFilter classFilter)
    {
        this.searchPath = path;
        this.classFilter = classFilter;
    }
    
    /**
     * Finds all classes contained in a directory, filtering as necessary.
     */
    public Vector<Class> discover()
    {
        Vector<Class> matches = new Vector<Class>();
        
        // Find all the .jar files in the search directory
        File[] jarList = new File(searchPath).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name)
            {
                return name.toLowerCase().endsWith(".jar");
            }
        });
        
        // listFiles returns null when the path is not a readable directory. An empty directory
        // yields an empty array instead: no warning is logged and an empty Vector is returned.
        if (jarList == null) {
            log.warning("No .jar files found in " + searchPath);
            return matches;
        }
        
        for (File file : jarList) {
            
            JarFile jar;
            
            try {
                jar = new JarFile(file);
            }
            catch (IOException ioe) {
                log.log(Level.WARNING, "Cannot load " + file.getName(), ioe);
                continue;
            }
             
            try {                
                motherLoader.addURL(new File(file.getPath()).toURI().toURL());
            }
            catch (MalformedURLException e) {
                String msg = "Unable to add path \"" + file.getPath() + "\" to OU Classloader!";
                log.severe(msg);
                // The assert only fires when assertions are enabled. Either way, discovery stops
                // here and returns the matches found so far, skipping the remaining jars.
                assert false : msg;
                close(jar);
                return matches;
            }
            

            // Loop through all classes in the found .jar file
            Enumeration<JarEntry> entries = jar.entries();

            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();

                // Ignore non-class entries
                if (!entry.getName().toLowerCase().endsWith(".class"))
                    continue;

                // Turn the entry path into a fully qualified class name
                String className = entry.getName().replace('/', '.').replaceAll("\\.class$", "");

                try {
                    // loadClass does not run static initializers, so a class the filter rejects is
                    // not initialized.
                    Class c = motherLoader.loadClass(className);
                    if (classFilter.accept(c)) {
                        log.info("Loaded class " + className);                                                
                        matches.add(c);
                    }
                }
                catch (ClassNotFoundException | LinkageError cnfe) {
                    // A class whose dependency is missing, or a module descriptor, is skipped.
                    log.log(Level.WARNING, "Could not load class " + className + " from " + file.getName(), cnfe);
                }
            }                        
            // The class loader reads the classes through its own URL, so this handle is done.
            close(jar);
        }
        
        return matches;
    }

    private void close(JarFile jar)
    {
        try {
            jar.close();
        }
        catch (IOException ioe) {
            log.log(Level.WARNING, "Cannot close " + jar.getName(), ioe);
        }
    }
    
}
