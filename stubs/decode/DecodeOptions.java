// Stand-in for the image loader's decode options: passed along, none read.
package decode;

public class DecodeOptions {
}
