package com.mobvista.sdk.ad.Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期循环
 */
public final class AdRotator {

	/** 目标上顺序表 */
	private List items = new ArrayList();

	/** 目标顺序表当前游标 */
	private int index;
	
	/**遍历完成后告知**/
	private boolean exhausted;

	/** 清除数据 */
	public final void clear() {
		// The cursor is kept; next wraps it back into range.
		items.clear();
		exhausted = false;
	}

	/**
	 * 增加数据
	 */
	public final void addAll(List items) {
		this.items.addAll(items);
	}

	/**
	 * 得到下一个数据
	 */
	public final Object next() {
		// exhausted turns true once a full pass is done and stays true until clear.
		if(this.index>=items.size())
			exhausted = true;
		// Wraps around: with 3 items, index 3 becomes 0; an empty list throws ArithmeticException
		// here.
		this.index %= items.size();
		Object item = items.get(this.index);
		this.index++;
		return item;
	}

	/**
	 * 遍历完
	 */
	public final boolean isExhausted() {
		return exhausted;
	}
	
	/**
	 * 数据长度
	 */
	public final int size(){
		return items==null ? 0 : items.size();
	}
}
