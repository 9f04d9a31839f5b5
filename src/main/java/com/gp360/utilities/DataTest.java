/*
 * Builds lists of sample rows for filling list screens, each row a HashMap of string keys to
 * display strings. Every method returns a fresh ArrayList, so callers can change the result
 * freely. The totalItems argument sets the row count in data, dataMessages and dataActivities,
 * while simpleDataList and dataGlossary ignore it.
 */
package com.gp360.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataTest 
{
	/*Se obtiene cualquier cantidad de elemento para llenar la lista*/
	public static ArrayList<HashMap<String, String>> data(int totalItems)
	{
		ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String,String>>();
		
		for(int i = 0; i < totalItems; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			
			
			map.put("leccion","Leccion "+(i+1)+": Nombre de la leccion");
			map.put("check", "0");
			
			datalist.add(map);
			
		}
		
		return datalist;
	}
	
	/**
	 * Every message row is identical; only the count of rows changes with totalItems.
	 */
	public static ArrayList<HashMap<String, String>> dataMessages(int totalItems)
	{
		ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String,String>>();
		
		for(int i = 0; i < totalItems; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("Select","0");			
			map.put("From", "Colegio del futuro");
			map.put("Subject","Informacion importante");
			map.put("Date", "Hoy, 22 enero");
			
			datalist.add(map);
			
		}
		
		return datalist;
	}
	
	/**
	 * Each row's hour is its index; indexes below 10 get a leading zero, so 9 gives "09:00" and 12
	 * gives "12:00".
	 */
	public static ArrayList<HashMap<String, String>> dataActivities(int totalItems)
	{
		ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String,String>>();
		
		for(int i = 0; i < totalItems; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			
			if(i < 10)
			{
				map.put("ActivityHour","0"+i+":00");
			}
			else
			{
				// No wrap at 24, so 30 rows end with "29:00".
				map.put("ActivityHour", ""+i+":00");
			}
			
			map.put("ActivityDescription","ACTIVIDAD: Lorem ipsum dolor sit ament diam consectur");	
			
			datalist.add(map);
			
		}
		
		return datalist;
	}
	
	/**
	 * Always returns the same six words, whatever totalItems is.
	 */
	public static List<String> simpleDataList(int totalItems)
	{
		List<String> res = new ArrayList<String>();
		
		res.add("UNO");
		res.add("DOS");
		res.add("TRES");
		res.add("CUATRO");
		res.add("CINCO");
		res.add("SEIS");
		
		return res;
	}
	
	/*Se crea un cuando/segun la letra o cadena que se le envie al metodo*/
	public static ArrayList<HashMap<String, String>> dataGlossary(int totalItems, String value)
	{
		ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String,String>>();
		
		if(value.length() > 1)
		{	
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("letter","a");
			map.put("word", "Animal:");
			map.put("define", "Ser organico que vive, siente y se mueve por propio impulso");	
			datalist.add(map);
			
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("letter","b");
			map2.put("word", "Buey:");
			map2.put("define", "Toro castrado usado como animal de tiro");	
			datalist.add(map2);
			
			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("letter","c");
			map3.put("word", "Colmena:");
			map3.put("define", "Lugar o recipiente donde viven las abejas y fabrican los panales de miel");			
			datalist.add(map3);
			
			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("letter","d");
			map4.put("word", "Dentadura:");
			map4.put("define", "Conjunto de piezas dentales de una persona o un animal");			
			datalist.add(map4);
		}
		else
		{
			if(value.equalsIgnoreCase("a"))
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("letter","a");
				map.put("word", "Animal:");
				map.put("define", "Ser organico que vive, siente y se mueve por propio impulso");	
				datalist.add(map);
			}
			else if(value.equalsIgnoreCase("b"))
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("letter","b");
				map.put("word", "Buey:");
				map.put("define", "Toro castrado usado como animal de tiro");	
				datalist.add(map);	
			}
			else if(value.equalsIgnoreCase("c"))
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("letter","c");
				map.put("word", "Colmena:");
				map.put("define", "Lugar o recipiente donde viven las abejas y fabrican los panales de miel");	
				datalist.add(map);
			}
			else if(value.equalsIgnoreCase("d"))
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("letter","d");
				map.put("word", "Dentadura:");
				map.put("define", "Conjunto de piezas dentales de una persona o un animal");	
				datalist.add(map);
			}
			
		}
		
		
		
		return datalist;
	}
}
