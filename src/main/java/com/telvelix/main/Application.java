package com.telvelix.main;


// SKELETON
public class Application {
}
