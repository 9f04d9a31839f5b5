package com.gp360.utilities;

/**
 * One row of the FileChooser list: a file or folder with its size/count text, date, full path and
 * the name of its icon drawable.
 */
public class Item implements Comparable<Item> {

	private String name;
	private String data;
	private String date;
	private String path;
	private String image;

	public Item(String name, String data, String date, String path, String image) {
		this.name = name;
		this.data = data;
		this.date = date;
		this.path = path;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public String getPath() {
		return path;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Sorts by name, ignoring case.
	 */
	@Override
	public int compareTo(Item other) {
		return this.name.compareToIgnoreCase(other.getName());
	}
}
