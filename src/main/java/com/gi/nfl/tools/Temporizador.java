/*
 * Wall-clock interval gate: comprueba returns true when the current deadline has passed, then sets
 * the next one diferencia ms ahead and counts the tick.
 */
package com.gi.nfl.tools;

public class Temporizador{

	public int contador =0;
	public long nuevo=0;
	public long anterior=0;

	public long diferencia=1000;
	public long actual =0;

	public Temporizador(long diferencia_){
		diferencia=diferencia_;
		// Counts a first tick at construction, so contador starts at 1.
		comprueba();
	}

	public boolean comprueba(){
		actual = System.currentTimeMillis();
		if(actual>nuevo){
			anterior=nuevo;
			nuevo=actual+diferencia;
			contador++;
			return true;
		}
		else{
			return false;
		}
	}

	public long falta(){
		// Negative once the deadline has passed and no check has moved it.
		return nuevo - System.currentTimeMillis();
	}
	
	public void setDiferencia(long dif){
		diferencia = dif;
	}
	public long getDiferencia(){
		return diferencia;
	}
	
	/**
	 * Metodo equivalente a System.currentTimeMillis() pero guardado en actual
	 * @return devuelve el tiempo actual
	 */
	public long getActual(){
		actual = System.currentTimeMillis();
		return actual;
	}
	
	public int getContador(){
		return contador;
	}
	
	public void setContador(int contReset){
		contador = contReset;
	}
}
