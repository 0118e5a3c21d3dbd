// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview.data.Type): which fields the dialog offers.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
