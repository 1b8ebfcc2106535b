/*
 * Writes a finished atomic activity set to disk as an XML document. Statuses and single activities
 * are not kept here, so getStatus always returns null. saveActivitySet takes the directory from
 * the set's own path and creates it if needed. It then calls writeResultFile, which serializes the
 * document from AtomicActivityXmlConverter with a default JAXP Transformer. Failures are logged
 * rather than thrown, so a caller cannot tell whether a file was written.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class PersistentStorage implements StorageBackend {

    private final String resultsFolderName = "Celle_AASet_Results";
    private final String logTag = "AAStoragePersistentImpl";
    private final String filesPathsKey = "aaset_files_paths";

    private Context context;
    private StorageUtil storageUtil;

    public PersistentStorage() {
    }


    /**
     * Called by StorageImplFactory with the holder's Application, which is null if none has been
     * set yet.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        this.storageUtil = StorageUtil.getInstance(this.context);
    }

    @Override
    public AtomicActivityElementStatus getStatus(String uuid) {
        return null;
    }

    @Override
    public void setStatus(String uuid, AtomicActivityElementStatus status) {

    }

    @Override
    public void saveActivity(AtomicActivity activity) {
    }

    @Override
    public void saveActivitySet(AtomicActivitySet activitySet) {

        String path = activitySet.getPath();

        // TextUtils.isEmpty is true for both null and empty, so either one skips saving.
        if(!TextUtils.isEmpty(path)) {

            Bonsai.d(logTag, "saveAtomicActivitySet: saving to dir: " + path);

            File dir = new File(path);
            // The existence check below decides, not the mkdirs result, so a directory that
            // already exists still gets the file.
            dir.mkdirs();
            if(dir.exists() && dir.isDirectory()) {
                writeResultFile(activitySet, path);
            }

        } else {
            Bonsai.d(logTag, "saveAtomicActivitySet: path is null, not saving result.");
        }

    }

    /**
     * writes the set's result document to a file named after its uuid in the given directory
     */
    private void writeResultFile(AtomicActivitySet activitySet, String path) {

        Document document = AtomicActivityXmlConverter.toDocument(activitySet);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            FileOutputStream fos = null;
            try {
                Transformer transformer = transformerFactory.newTransformer();

                // Example: path dir and uuid u1 give dir, the platform separator, then u1.txt.
                String filePath = path + File.separator + activitySet.uuid + ".txt";
                File resultFile = new File(filePath);
                boolean created = resultFile.createNewFile();

                if (resultFile.exists()) {
                    // Opened in append mode, so saving a set with the same uuid again adds a
                    // second document after the first one in the same file.
                    fos = new FileOutputStream(resultFile, true);
                    StreamResult streamResult = new StreamResult(fos);
                    DOMSource domSource = new DOMSource(document);
                    // A Transformer built without a stylesheet copies the DOM to the stream
                    // unchanged.
                    transformer.transform(domSource, streamResult);
                } else {
                    Bonsai.e(logTag, "cannot create file for atomic activity set");
                }

            } catch (TransformerConfigurationException ce) {
                Bonsai.e(logTag, "error - TransformerConfigurationException!", ce);
            } catch (ClassCastException cce) {
                Bonsai.e(logTag, "error - ClassCastException!", cce);
            } catch (Exception e) {
                Bonsai.e(logTag, "error - general exception!", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Bonsai.e(logTag, "error - unable to close file output stream!", e);
                    }
                }
            }

    }

}
