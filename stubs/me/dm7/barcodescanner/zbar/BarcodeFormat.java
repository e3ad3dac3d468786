// Stand-in for the barcode scanner library's (camera + native ZBar decoder, phones only) barcode format.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {
    private final String name;

    public BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
