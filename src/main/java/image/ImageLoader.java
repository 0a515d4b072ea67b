package image;

import javax.inject.Inject;

/** imageloading.ImageLoader under the name the requested item sheet injects. */
public class ImageLoader extends imageloading.ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
