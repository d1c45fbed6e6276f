/*
 * Remote interface, extending IInterface, with two calls that each take two ParcelData values, a
 * String and an int, return ParcelData, and may throw RemoteException.
 */
package app.remote;

import android.os.IInterface;
import android.os.RemoteException;

import parcel.ParcelData;

public interface RemoteRelay extends IInterface {

	public ParcelData relay(ParcelData fileName, String fileContent,
			int browser, ParcelData sessionId)
			throws RemoteException;

	public ParcelData forward(ParcelData stat, String db,
			int id, ParcelData session)
			throws RemoteException;
}
