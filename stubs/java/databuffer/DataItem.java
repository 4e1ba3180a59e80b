// Stand-in for Play services' Freezable data entity (renamed databuffer.DataItem).
package databuffer;

public interface DataItem {
}
