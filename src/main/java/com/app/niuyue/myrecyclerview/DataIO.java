/*
 * Generic contract for editing and reading an ordered collection of items, by value or by
 * position, one at a time or in bulk; implementations decide how bad indexes and duplicates are
 * handled.
 */
package com.app.niuyue.myrecyclerview;

import java.util.List;

public interface DataIO<T> {

    void add(T data);

    void addAt(int index, T data);

    void addAll(List<T> listData);

    void addAllAt(int index, List<T> listData);

    void remove(T data);

    void removeAt(int index);

    void removeAll(List<T> listData);

    void clear();

    void replace(T oldData, T newData);

    void replaceAt(int index, T data);

    void replaceAll(List<T> newListData);

    T get(int index);

    List<T> getAll();

    int getSize();

    boolean contains(T data);
}
