package com.philips.simpleset;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.philips.fieldapps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "releaseVersion";
  public static final int VERSION_CODE = 37941;
  public static final String VERSION_NAME = "1.1.0.0 (51.37941)";
  public static final String DRIVER_API_KEY1 = "V2tH3YHYF+C/bfGhRmnUEMMP5b4epzbkRdYbBVpwNezMGvavxWITy84FSxzhu+qwx0N4iRHDDrZxyodAtl5UuwiODgza3jmnXp3gbCJMoRBgUyh+cYTZcZQUp973ZnqwQqk+RBIm6FKb4My4MDFLSa==";
  public static final String DRIVER_API_KEY2 = "3niapKtQRFfsB0eEpdUuSBwF5OfIh3M71RDR8vdQT7gBrL/DkvhWJ/mS8xhmoeZnaelgf/nxCDM2xeVF9ivxE3sNRvrSWMfy/UAVzRuPAYcBTcveb6EI+KDBzZ23dPM+55cByJyFxe4G+NDMjxXmc1uRY2ZR91kyNrLtV2GDzP0zDjmyMTks4czY1afH0Z12pwgSdsL0uje6D80FuNmoCFzNkjaYIWa8gPrBPQi0cXswauaEwP6N7/p4OnvQ4cHBNU3VPqYQAO/XD/47OI3rpj==";
  public static final Integer BUILD_NUMBER = 1;
}
