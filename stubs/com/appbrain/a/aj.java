// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The screen's texts: Italian, and English for any other language
final class aj {

  static String a(int id, String language) {
    boolean it = "it".equals(language);
    switch (id) {
      case 0:
        return it ? "No, grazie" : "No, thanks";
      case 1:
        return it ? "Vai" : "Go";
      case 4:
        return it ? "Scopri altre app gratuite scelte per te!" : "Discover more free apps picked for you!";
      case 10:
        return it ? "Altre app gratuite" : "More free apps";
      default:
        throw new IllegalArgumentException("text " + id);
    }
  }
}
