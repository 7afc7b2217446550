/*
 * Encrypts and decrypts byte arrays and files with AES in CBC mode with PKCS5 padding. It uses a
 * key given as text and a 16-byte IV that is either supplied or taken from a constant. The static
 * main runs a console menu: it reads a key first, then loops over options. Each file option reads
 * a source path, transforms the whole contents in memory and writes the result to a destination
 * path. The menu keeps one instance and replaces it when a new key is entered.
 */
package vr.core.crypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {
	
	private final String chave;
	private final byte[] iv;
	
	public AESCrypto(final String chave){
		// Only the character count is checked. The key later becomes UTF-8 bytes, and cipher init
		// fails unless that gives 16, 24 or 32 bytes, so a 20-character key passes here but fails
		// in encrypt.
		if(chave == null || chave.length() < 16) throw new RuntimeException("Chave de criptografia menor que 16 digitos.");
		this.chave = chave;
		// IV fixo usado quando nenhum IV é informado
		this.iv = new byte[]{91, 61, 107, 74, 50, 98, 87, 111, 101, 71, 119, 122, 82, 98, 56, 40};
	}
	
	public AESCrypto(final String chave, final byte[] iv){
		if(chave == null || chave.length() < 16) throw new RuntimeException("Chave de criptografia menor que 16 digitos.");
		this.chave = chave;
		// IVs longer than 16 bytes pass this check, but AES CBC init rejects any IV that is not
		// exactly 16 bytes; the array is kept by reference.
		if(iv == null || iv.length < 16) throw new RuntimeException("IV menor que 16 digitos.");
		this.iv = iv;
	}
	
	public byte[] encrypt(final byte[] toEncrypt) throws Exception {
		// A new Cipher is made per call, so no cipher state carries over between calls. The output
		// is the input rounded up to the next multiple of 16: 20 bytes become 32, and 16 bytes
		// also become 32 because PKCS5 always adds padding.
		Cipher encripta = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        
        SecretKeySpec key = new SecretKeySpec(chave.getBytes("UTF-8"), "AES");
        encripta.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        
		return encripta.doFinal(toEncrypt);
	}
	
	public byte[] decrypt(final byte[] criptografado) throws Exception {
		Cipher decripta = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        
        SecretKeySpec key = new SecretKeySpec(chave.getBytes("UTF-8"), "AES");
        decripta.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // doFinal throws if the length is not a multiple of 16 or the padding does not check out,
        // which is what a different key or IV usually produces.
        return decripta.doFinal(criptografado);
	}
	
	public void toPlainFile(final File arq, final byte[] bytes) throws FileNotFoundException, IOException{
		// Truncates an existing file, and try-with-resources closes the stream even when write
		// fails.
		try(FileOutputStream out = new FileOutputStream(arq)){
			out.write(bytes);
			out.flush();
		}
	}
	
	public void encryptToFile(final File arq, final byte[] bytes) throws Exception {
		try(FileOutputStream out = new FileOutputStream(arq)){
			out.write(encrypt(bytes));
			out.flush();
		}
	}
	
	public byte[] decryptFromFile(final File file) throws Exception{
		// The whole file is read into memory before decrypting.
		return decrypt(Files.readAllBytes(file.toPath()));
	}
	
	public static void main(String[] args) throws Exception {
		try(Scanner in = new Scanner(System.in)){
			menu(in);
		}
	}

	private static AESCrypto informarKey(Scanner in) {
		System.out.println("Informe a chave de criptografia (deve conter 16 digitos): ");
		// next reads one whitespace-delimited token, so a key with spaces cannot be entered. A
		// short key throws from the constructor uncaught, ending the program.
		AESCrypto cp = new AESCrypto(in.next());
		System.out.println("\n");
		return cp;
	}
	
	private static void menu(final Scanner in) throws Exception {
		System.out.println("**** Bem-vindo ao encriptador de arquivos ****");
		AESCrypto cp = informarKey(in);
		loop : while(true){
			System.out.println("\n1 - Criptografar arquivo");
			System.out.println("2 - Descriptografar arquivo");
			System.out.println("3 - Informar chave de criptografia");
			System.out.println("0 - Sair");
			System.out.println("\n");
			// The default case's break only leaves the switch, so the loop repeats; only "0" exits
			// through the labeled break.
			switch(in.next()){
			case "1":
				criptografarArquivo(in, cp);
				continue;
			case "2":
				descriptografarArquivo(in, cp);
				continue;
			case "3":
				cp = informarKey(in);
				continue;
			case "0":
				break loop;
			default:
				System.out.println("Opção inválida");
				break;
			}
		}
	}

	private static void criptografarArquivo(Scanner in, AESCrypto cp) {
		System.out.print("Informe o arquivo que deve ser criptografado: ");
		final File file = new File(in.next());
		if(file.exists()){
			try {
				final byte [] arquivo = Files.readAllBytes(file.toPath());
				
				System.out.println("Informe o arquivo de destino: ");
				// A failure opening the destination is a FileNotFoundException, so the first catch
				// reports it as a read problem.
				cp.encryptToFile(new File(in.next()), arquivo);
				System.out.println("Arquivo criptografado com sucesso!\n\n");
			} catch (IOException ex) {
				System.out.println("Problema ao ler o arquivo");
				ex.printStackTrace();
			} catch (Exception ex) {
				System.out.println("Problema ao criptografar o arquivo");
				ex.printStackTrace();
			}
		}else{
			System.out.println("Arquivo não localizado!");
		}
	}

	private static void descriptografarArquivo(Scanner in, AESCrypto cp) throws IOException {
		System.out.print("Informe o arquivo que deve ser descriptografado: ");
		final File file = new File(in.next());
		if(file.exists()){
			final byte [] descriptgrafado;
			try {
				// Decrypting before asking for the destination means a wrong key returns here
				// without creating an output file.
				descriptgrafado = cp.decryptFromFile(file);
			} catch (Exception e) {
				System.out.println("Erro ao descriptografar o arquivo!");
				System.out.println("");
				e.printStackTrace();
				return;
			}
			System.out.print("Informe o nome do arquivo de destino: ");
			final File destino = new File(in.next());
			// A write failure here is not caught and propagates out of menu and main.
			cp.toPlainFile(destino, descriptgrafado);
			System.out.println("Arquivo descriptografado com sucesso!");
		}else{
			System.out.println("Arquivo não localizado!");
		}
		System.out.println("\n");
	}
}
