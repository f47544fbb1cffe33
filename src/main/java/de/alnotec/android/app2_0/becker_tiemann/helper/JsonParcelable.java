/*
 * Lets a data class cross an Intent or Bundle as a single JSON string: writeToParcel writes it,
 * and the creator built by creator reads it back into a new object of the given class.
 */
package de.alnotec.android.app2_0.becker_tiemann.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Base of the data classes that travel as Parcelable extras: the object goes into the Parcel as
 * its Gson JSON (the form UserSettings stores it in). Each subclass declares
 * CREATOR = creator(ItsClass.class).
 */
public abstract class JsonParcelable implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}

	protected static <T> Parcelable.Creator<T> creator(final Class<T> type) {
		return new Parcelable.Creator<T>() {
			public T createFromParcel(Parcel in) {
				return new Gson().fromJson(in.readString(), type);
			}

			@SuppressWarnings("unchecked")
			public T[] newArray(int size) {
				// Reflection makes an array of the real element type, which a plain generic T[]
				// could not.
				return (T[]) Array.newInstance(type, size);
			}
		};
	}
}
