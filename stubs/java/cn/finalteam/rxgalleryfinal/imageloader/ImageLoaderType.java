/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: only the members this app
 * calls. Own code, written from the app's callers.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

/** The image loader the gallery would draw its thumbnails with (the system picker draws its own). */
public enum ImageLoaderType {
    GLIDE
}
