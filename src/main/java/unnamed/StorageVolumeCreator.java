/*
 * Rebuilds StorageVolume objects from a Parcel for the Parcelable.Creator contract, reading fields
 * one by one and passing them to the StorageVolume constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.storage.StorageVolume;

public final class StorageVolumeCreator
 implements Parcelable.Creator<StorageVolume> {

 @Override
 public StorageVolume createFromParcel(Parcel p) {
     return readStorageVolume(p);
 }

 @Override
 public StorageVolume[] newArray(int size) {
     return newStorageVolumeArray(size);
 }

 /**
  * Reads must follow the order the values were written; each flag arrives as an int and counts as
  * true only when it equals 1, so 2 reads as false.
  */
 public StorageVolume readStorageVolume(Parcel p) {
     String storageId = p.readString();
     String path = p.readString();
     int primary = p.readInt();
     int removable = p.readInt();
     int allowMassStorage = p.readInt();
     int maxFileSize = p.readInt();
     int emulated = p.readInt();
     long mtpReserveSpace = p.readLong();
     // the two int values are passed to the constructor in swapped order
     return new StorageVolume(storageId, path, primary == 1, removable == 1, maxFileSize, allowMassStorage, emulated == 1, mtpReserveSpace, null);
 }

 public StorageVolume[] newStorageVolumeArray(int size) {
     return new StorageVolume[size];
 }
}
