/*
 * Turns a version string into integers by replacing hyphens with dots and splitting on dots;
 * "1-2.3" gives [1, 2, 3]. Each part goes through StringUtils.toInt with default 0, and null or
 * empty input gives an empty array.
 */
package vr.core.parametro.versao;

import vr.core.utils.StringUtils;

class VersaoSplitter {

    static final Integer[] splitStringVersao(String string) {
    	
        if (isStringEmpty(string)){
            return new Integer[0];
        }
        
        string = replaceTracesForDots(string);
        
        // String.split drops trailing empty parts, so "1.2." yields two elements.
        String[] arrayOfStringVersao = string.split("\\.");
        
        Integer[] arrayOfIntVersao = new Integer[arrayOfStringVersao.length];
        
        for ( int i = 0; i < arrayOfStringVersao.length; i++) {
        	
        	arrayOfIntVersao[i] = StringUtils.toInt( arrayOfStringVersao[i], 0);
        }
        
        return arrayOfIntVersao;
    }

    private static String replaceTracesForDots(final String string) {
        return string.replace("-", ".");
    }

    private static boolean isStringEmpty(final String string) {
        return string == null || string.isEmpty();
    }
}
