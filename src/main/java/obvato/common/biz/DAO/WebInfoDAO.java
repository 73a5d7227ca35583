/*
 * Keeps the contents of the webinfo.prop classpath resource in one static Properties cache.
 * getWebInfoprop fills the cache on first use, and saveWebInfoprop replaces it after writing new
 * properties under WEB-INF/classes of the given root. A failed load leaves the cache null, so the
 * next getWebInfoprop call tries again. Loading and reading are synchronized on the class, but
 * saving is not.
 */
package obvato.common.biz.DAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import obvato.common.action.WebInfoMDAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebInfoDAO {

    private static final Log log = LogFactory.getLog(WebInfoDAO.class);
    /**
     * null means the cache is not loaded yet or the last load failed.
     */
    private static Properties webInfoprop = null;

    public static synchronized Properties getWebInfoprop() {
        if (webInfoprop == null) {
            setWebInfo();
        }
        return webInfoprop;

    }
    
    public static synchronized void setWebInfo(){
        webInfoprop = new Properties();
        InputStream in = null;
        try {
            log.debug("get config from properties file");
            in = WebInfoMDAction.class.getClassLoader().getResourceAsStream("webinfo.prop");
            webInfoprop.load(in);
        } catch (Throwable e) {
            log.error("webInfo read wrong. default: webInfo is null");
            webInfoprop = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    public static boolean saveWebInfoprop(Properties prop, String rootPath) {
        // rootPath is the webapp root, with or without a trailing separator: "/srv/app" gives
        // "/srv/app/WEB-INF/classes/webinfo.prop".
        File infoFile = new File(rootPath, "WEB-INF/classes/webinfo.prop");
        // Any existing file is removed so that createNewFile starts from an empty file.
        if (infoFile.exists()) {
            infoFile.delete();
            log.debug("delete exists file");
        }
        try {
            infoFile.createNewFile();
            OutputStream out = null;
            try {
                out = new FileOutputStream(infoFile);
                prop.store(out, null);
                out.flush();
                // The cache is replaced only after a successful store and holds the caller's own
                // Properties object.
                webInfoprop = prop;
                log.debug("store properties file success");
                return true;
            } catch (FileNotFoundException e) {
                log.error("store config file fail");
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            log.error("create webinfo.prop file fail");
        }
        return false;
    }
}
