package bootstrap.appContainer;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's image pipeline settings for the app: Fresco's defaults, with downsampling on so large
 * pictures are decoded at the size they are shown.
 */
public class ImagePipelineConfigFactory {

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .build();
    }
}
