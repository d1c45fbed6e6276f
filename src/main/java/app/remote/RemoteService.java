/*
 * Remote interface, extending IInterface, with five calls that may each throw RemoteException: an
 * int query with no arguments, two calls that take ParcelData, a String and an int and return
 * ParcelData, and two that take ParcelData, a String and a boolean and return an int.
 */
package app.remote;

import android.os.IInterface;
import android.os.RemoteException;

import parcel.ParcelData;

public interface RemoteService extends IInterface {

	public int getVersion()
			throws RemoteException;

	public ParcelData openSessionById(ParcelData fileName,
			String fileContent, int browser)
			throws RemoteException;

	public ParcelData openSession(ParcelData fileName, String fileContent,
			int browser)
			throws RemoteException;

	public int isAvailable(ParcelData fileName,
			String fileContent, boolean enabled)
			throws RemoteException;

	public int isSupported(ParcelData sessionId,
			String fileContent, boolean enabled)
			throws RemoteException;
}
