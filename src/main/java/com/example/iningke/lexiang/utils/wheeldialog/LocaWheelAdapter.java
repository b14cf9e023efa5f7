package com.example.iningke.lexiang.utils.wheeldialog;

public class LocaWheelAdapter<T> implements WheelAdapter {
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T items[];
    // length
    private int length;
    // format
    private String format=null;

    /**
     * Constructor
     *
     * @param items the items
     * @param length the max items length
     */
    public LocaWheelAdapter(T items[], int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public LocaWheelAdapter(T items[]) {
        this.items = items;
        this.length = DEFAULT_LENGTH;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
