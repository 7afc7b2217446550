/*
 * Entry point that only prints the application's banner line.
 */
package vr;

public class Main {
    
    public static void main(String[] args) {        
        System.out.println("VR Small Apps");
    }

}
