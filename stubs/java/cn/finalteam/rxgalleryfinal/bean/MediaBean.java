/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: only the members this app
 * calls. Own code, written from the app's callers.
 */
package cn.finalteam.rxgalleryfinal.bean;

/** One picked image: the path of a local file holding it. */
public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
