package com.telvelix.model;


// SKELETON
public class MenuCategory {
}
