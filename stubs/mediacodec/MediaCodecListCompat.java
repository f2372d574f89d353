// Stand-in for the media player's codec list: the codecs and their features.
package mediacodec;

import android.media.MediaCodecInfo;

public interface MediaCodecListCompat {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities caps);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities caps);

    boolean listsSecureDecoders();
}
