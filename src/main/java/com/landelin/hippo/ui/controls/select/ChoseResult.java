/*
 * A stack of the options chosen at each level, passed between screens as a Parcelable.
 * addChoseOption pushes a choice and popUp drops the newest one, doing nothing when the stack is
 * empty.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChoseResult implements Parcelable {
	private ArrayList<ChooseOption> mChoseOptionList;

	{
		// The list is created in an initializer so it already exists when the private Parcel
		// constructor appends the unparcelled items into it.
		mChoseOptionList = new ArrayList<ChooseOption>();
	}

	public ChoseResult() {
	}

	public void addChoseOption(ChooseOption option) {
		mChoseOptionList.add(option);
	}

	public int describeContents() {
		return 0;
	}

	public int getChoseOptionCount() {
		return mChoseOptionList.size();
	}

	public ArrayList<ChooseOption> getChoseOptionList() {
		return mChoseOptionList;
	}

	public ChooseOption getLastChoice() {
		// With no choices this returns a fresh default option that is not added to the list.
		ChooseOption choice = null;
		if (mChoseOptionList.size() > 0) {
			choice = getChoseOptionList().get(mChoseOptionList.size() - 1);
		} else {
			choice = new ChooseOption();
		}
		return choice;
	}

	public void popUp() {
		if (mChoseOptionList.size() > 0) {
			mChoseOptionList.remove(mChoseOptionList.size() - 1);
		}
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeTypedList(mChoseOptionList);
	}

	public static final Creator<ChoseResult> CREATOR = new Creator<ChoseResult>() {
		public ChoseResult createFromParcel(Parcel in) {
			return new ChoseResult(in);
		}

		public ChoseResult[] newArray(int size) {
			return new ChoseResult[size];
		}
	};

	private ChoseResult(Parcel in) {
		in.readTypedList(mChoseOptionList, ChooseOption.CREATOR);
	}
}
