/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: only the members this app
 * calls. Own code, written from the app's callers.
 */
package cn.finalteam.rxgalleryfinal.bean;

/** A picked image together with the file of its cropped version. */
public class ImageCropBean extends MediaBean {

    private final String cropPath;

    public ImageCropBean(String originalPath, String cropPath) {
        super(originalPath);
        this.cropPath = cropPath;
    }

    public String getCropPath() {
        return cropPath;
    }
}
