/*
 * Describes an image folder with a name, a path, an album path and its image list. Two folders
 * count as equal when their paths match, ignoring case.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ImageFolder extends Base {
  private String name;// 文件夹名称
  private String path;// 文件夹路径
  private String albumPath;
  /**
   * images starts as an empty list and has no setter, so it can only be filled through the list
   * that getImages() returns.
   */
  private ArrayList<Image> images = new ArrayList<>();// 图片

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof ImageFolder)) {
      return false;
    }
    ImageFolder other = (ImageFolder) o;

    // If either path is null, the folders are equal only when both paths are null, because ==
    // compares the two references.
    if (other.getPath() == null || path == null) {
      return other.getPath() == path;
    }
    // Both paths are lowercased before comparing, so "/DCIM" and "/dcim" count as the same folder.
    return other.getPath().toLowerCase().equals(path.toLowerCase());
  }

  public String getAlbumPath() {
    return albumPath;
  }

  public ArrayList<Image> getImages() {
    return images;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public void setAlbumPath(String albumPath) {
    this.albumPath = albumPath;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
