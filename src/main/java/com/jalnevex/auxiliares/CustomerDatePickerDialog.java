package com.jalnevex.auxiliares;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Month and year picker. The spinner style of the Holo theme lays the picker out as day, month
 * and year wheels, so the caller can hide the platform "day" wheel and keep month and year.
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

    public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
    }
}
