// Stand-in for the data object the app's remote interfaces pass across processes (plain stand-in, nothing is sent).
package parcel;

public class ParcelData {
}
