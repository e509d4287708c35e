// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package cmn;

// A callback
public interface p {

  void a(Object value);
}
