/* Stand-in for a printer, which this machine has none of: not a printer driver. */
package stubs.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * A print service lookup, registered in META-INF/services, offering one printer that writes each
 * print job to a new PostScript file in the working directory: printed-1.ps, printed-2.ps and so
 * on. The JDK's PostScript stream print service does the rendering; this printer answers the print
 * dialog's questions as that service does and opens the file only when a job is printed.
 */
public class PostScriptFilePrinter extends PrintServiceLookup {
    private static final String POSTSCRIPT = "application/postscript";
    private static final PrintService PRINTER = new FilePrinter();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return flavor == null || PRINTER.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { PRINTER };
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return PRINTER;
    }

    /** The JDK's PostScript stream service writing to out. */
    static StreamPrintService postScriptTo(OutputStream out) {
        return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, POSTSCRIPT)[0]
                .getPrintService(out);
    }

    /** The printer: its capabilities are those of the PostScript stream service. */
    static class FilePrinter implements PrintService {
        private final StreamPrintService capabilities = postScriptTo(OutputStream.nullOutputStream());

        public String getName() {
            return "Stand-in printer (PostScript files)";
        }

        public DocPrintJob createPrintJob() {
            return new FileJob(this);
        }

        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public PrintServiceAttributeSet getAttributes() {
            return capabilities.getAttributes();
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return capabilities.getAttribute(category);
        }

        public DocFlavor[] getSupportedDocFlavors() {
            return capabilities.getSupportedDocFlavors();
        }

        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return capabilities.isDocFlavorSupported(flavor);
        }

        public Class<?>[] getSupportedAttributeCategories() {
            return capabilities.getSupportedAttributeCategories();
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return capabilities.isAttributeCategorySupported(category);
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return capabilities.getDefaultAttributeValue(category);
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
            return capabilities.getSupportedAttributeValues(category, flavor, attributes);
        }

        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
            return capabilities.isAttributeValueSupported(attribute, flavor, attributes);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return capabilities.getUnsupportedAttributes(flavor, attributes);
        }

        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }

        public String toString() {
            return getName();
        }
    }

    /** One print job: its pages go to the next free printed-N.ps. */
    static class FileJob implements DocPrintJob {
        private final PrintService printer;

        FileJob(PrintService printer) {
            this.printer = printer;
        }

        public PrintService getPrintService() {
            return printer;
        }

        /**
         * This stub gives null, whereas the JDK's print jobs return an attribute set, which may be
         * empty; callers of this job must allow for null.
         */
        public PrintJobAttributeSet getAttributes() {
            return null;
        }

        /**
         * Listeners are dropped here and none is passed on to the inner stream job, so they never
         * hear of a job's progress or end. The JDK's own print jobs send PrintJobEvents, such as
         * job completion, to registered listeners.
         */
        public void addPrintJobListener(PrintJobListener listener) {
        }

        public void removePrintJobListener(PrintJobListener listener) {
        }

        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }

        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            try {
                // createNewFile takes a name atomically, so two jobs never share a file
                int n = 1;
                while (!new File("printed-" + n + ".ps").createNewFile()) {
                    n++;
                }
                try (OutputStream out = new FileOutputStream("printed-" + n + ".ps")) {
                    postScriptTo(out).createPrintJob().print(doc, attributes);
                }
            } catch (IOException e) {
                throw new PrintException(e);
            }
        }
    }
}
