// Stand-in for a JSON deserializer's owner: checked for its type only.
package b5;

public class c_2 {
}
