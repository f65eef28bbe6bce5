package com.telvelix.main;

/** The point-of-sale core; plug-ins are looked for at the code location of this class. */
public class Application {
}
