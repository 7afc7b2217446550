package selnevan.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Anotação para ser usada nos atributos de um DTO - Data Transfer Object<br>
 * com a finalidade de dar ideia do nome do campo, se é chave e se haverá controle de alteração no registro
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Propriedade {

	
	/**
	 * Informação do nome do campo
	 *
	 * @return String
	 */
	String nome() default "";
	
	/**
	 * Informação para dizer que o campo é chave primária
	 *
	 * @return boolean
	 */
	boolean isChave() default false;
	
	/**
	 * Informação se o campo terá controle de alteração
	 *
	 * @return boolean
	 */
	boolean verificaAlteracao() default true;
	
	/**
	 * Informação par ser usado para agrupar a validação do campo a outros do mesmo grupo
	 *
	 * @return String
	 */
	String[] agruparCom() default {};
}
