/*
 * Links one country to one PublicityConcrete. addPublicityItem overwrites both fields instead of
 * collecting items, so only the last call is kept. publicityConcrete starts as an empty instance,
 * so its getter returns non-null until it is set to null.
 */
package com.gi.nfl.parser.data;

public class PublicityCountry {
	
	private String country;
	private PublicityConcrete publicityConcrete=new PublicityConcrete();
	
	public void addPublicityItem(String country, PublicityConcrete publicityConcrete) {
		
		this.country=country;
		this.publicityConcrete=publicityConcrete;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public PublicityConcrete getPublicityConcrete() {
		return publicityConcrete;
	}

	public void setPublicityConcrete(PublicityConcrete publicityConcrete) {
		this.publicityConcrete = publicityConcrete;
	}
}
