package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordefen.yosoku.runner.ext.PowerCalculator;

public class PowerCalculatorCreator implements Parcelable.Creator<PowerCalculator> {

    @Override
    public PowerCalculator createFromParcel(Parcel in) {
        return new PowerCalculator(in);
    }

    @Override
    public PowerCalculator[] newArray(int size) {
        return new PowerCalculator[size];
    }
}
