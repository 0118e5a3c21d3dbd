// Stand-in for lvfq pickerview (com.lvfq.pickerview.adapter.ArrayWheelAdapter): the items a WheelView shows.
package com.lvfq.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> {
    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
