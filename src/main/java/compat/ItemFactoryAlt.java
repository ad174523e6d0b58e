package compat;

/** One entry of a failure's item list (what the failure is about). */
public class ItemFactoryAlt {
}
