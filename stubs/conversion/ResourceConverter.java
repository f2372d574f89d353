// Stand-in for the image loader's transcoder: turns one resource into another.
package conversion;

import decode.DecodeOptions;
import resource.ResourceHolder;

public interface ResourceConverter {
    ResourceHolder convert(ResourceHolder resource, DecodeOptions options);
}
