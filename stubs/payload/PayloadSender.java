// Stand-in for Play services ads' payload sender: writes bytes to a destination with a code.
package payload;

import com.google.android.gms.internal.ads.Mz;
import java.io.IOException;

public class PayloadSender {
    private final Mz destination;
    private final byte[] bytes;
    public int code;

    public PayloadSender(Mz destination, byte[] bytes) {
        this.destination = destination;
        this.bytes = bytes;
    }

    public void send() throws IOException {
        destination.code = code;
        destination.out.write(bytes);
    }
}
