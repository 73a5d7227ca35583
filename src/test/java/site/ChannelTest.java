/*
 * Checks the channel admin operations under /verify/common/channel/ and the order of the channel
 * list, using pos to compare where names appear in the page. Channels are seeded with SQL that
 * places each one after the current maximum orderid. The last test sets up a role granted only the
 * browse right, to check which links the list hides.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** Channels: list in order, add, modify form, update, the four moves, delete. */
public class ChannelTest extends SiteTest {

	private static final String OP = "/verify/common/channel/";

	/**
	 * The orderid is max(orderid)+1, so each new channel sorts last; this needs at least one
	 * existing row, since max over no rows is null.
	 */
	private static int channel(String name) throws Exception {
		return update("insert into channels(name,intro,linkurl,orderid) select ?,'简介','x.do',max(orderid)+1 from channels", name);
	}

	/**
	 * Returns where the name's table cell starts, and fails with the name as the message when the
	 * cell is absent.
	 */
	private static int pos(String page, String name) {
		int i = page.indexOf("<td>" + name + "</td>");
		assertTrue(name, i > 0);
		return i;
	}

	/**
	 * The later-sorting row is inserted first: with a max of 5 it gets 7 and the next row gets 6.
	 * The list therefore passes only if it sorts by orderid and not by insertion order.
	 */
	@Test
	public void manageListsTheChannelsByTheirOrder() throws Exception {
		Object max = value("select max(orderid) from channels");
		update("insert into channels(name,orderid) values('排后频道',?)", ((Number) max).intValue() + 2);
		update("insert into channels(name,orderid) values('排前频道',?)", ((Number) max).intValue() + 1);
		String page = admin().get("/common/channel/manage.do");
		assertTrue(pos(page, "首页") < pos(page, "排前频道"));
		assertTrue(pos(page, "排前频道") < pos(page, "排后频道"));
	}

	/**
	 * A new channel must take the largest orderid, and its link URL must be stored as given.
	 */
	@Test
	public void addStoresTheChannelLastWithItsChineseText() throws Exception {
		Browser b = admin();
		assertTrue(b.get(OP + "add.do").contains("name=\"channelName\""));
		String status = b.post(OP + "add.do", "method", "add", "channelName", "新闻频道", "channelIntro", "新闻与动态",
				"channelPicUrl", "images/news.gif", "channelLinkUrl", "news.do");
		assertTrue(status.contains("增加频道成功"));
		assertEquals(value("select max(orderid) from channels"), value("select orderid from channels where name='新闻频道'"));
		assertEquals("news.do", value("select linkurl from channels where name='新闻频道'"));
		String page = b.get("/common/channel/manage.do");
		assertTrue(page.contains("<td>新闻频道</td><td>新闻与动态</td>"));
	}

	@Test
	public void modifyFormShowsTheChannel() throws Exception {
		int id = channel("表单频道");
		String form = admin().get(OP + "modify.do?method=modify&channelid=" + id);
		assertTrue(form.contains("name=\"channelID\" value=\"" + id + "\""));
		assertTrue(form.contains("name=\"channelName\" value=\"表单频道\""));
	}

	@Test
	public void updateStoresTheNewText() throws Exception {
		int id = channel("旧频道名");
		String status = admin().post(OP + "modify.do", "method", "update", "channelID", "" + id, "channelName", "新频道名",
				"channelIntro", "新的简介", "channelPicUrl", "p.gif", "channelLinkUrl", "netclass.do?classid=5");
		assertTrue(status.contains("修改频道成功"));
		assertEquals("netclass.do?classid=5", value("select linkurl from channels where id=?", id));
		assertEquals("新频道名", value("select name from channels where id=?", id));
		assertEquals("新的简介", value("select intro from channels where id=?", id));
	}

	/**
	 * Three channels are appended in order, and each move returns to the list page. Orderup puts
	 * the last one above its predecessor and orderdown puts it back. Ordertop places it before the
	 * seeded channel named 首页, with orderid 1, and orderbottom gives it the largest orderid again.
	 */
	@Test
	public void ordersMoveAChannelUpDownToTheTopAndToTheBottom() throws Exception {
		channel("序甲");
		channel("序乙");
		int c = channel("序丙");
		Browser b = admin();
		String page = b.get(OP + "modify.do?method=order&order=orderup&channelid=" + c);
		assertEquals("/common/channel/manage.do", b.url);
		assertTrue(pos(page, "序丙") < pos(page, "序乙"));
		page = b.get(OP + "modify.do?method=order&order=orderdown&channelid=" + c);
		assertTrue(pos(page, "序乙") < pos(page, "序丙"));
		page = b.get(OP + "modify.do?method=order&order=ordertop&channelid=" + c);
		assertTrue(pos(page, "序丙") < pos(page, "首页"));
		assertEquals(1, value("select orderid from channels where id=?", c));
		page = b.get(OP + "modify.do?method=order&order=orderbottom&channelid=" + c);
		assertTrue(pos(page, "首页") < pos(page, "序甲") && pos(page, "序乙") < pos(page, "序丙"));
		assertEquals(value("select max(orderid) from channels"), value("select orderid from channels where id=?", c));
	}

	/**
	 * Id 1 is the seeded channel; a delete request is sent for it, but the row must stay.
	 */
	@Test
	public void deleteRemovesAChannelButTheSeededOneStays() throws Exception {
		int id = channel("删除频道");
		Browser b = admin();
		assertTrue(b.get(OP + "delete.do?method=delete&channelid=" + id).contains("删除频道成功"));
		assertEquals(null, value("select id from channels where id=?", id));
		b.get(OP + "delete.do?method=delete&channelid=1");
		assertEquals("首页", value("select name from channels where id=1"));
		assertFalse(b.get("/common/channel/manage.do").contains("<td>删除频道</td>"));
	}

	/**
	 * The role gets only one right, found by joining rights to modules and operations on the
	 * channel module's URL and the /browse method. The list must still show the channels but no
	 * add, modify or delete links.
	 */
	@Test
	public void browseOnlyRightShowsNoChangeLinks() throws Exception {
		int role = update("insert into roles(name,regionid,roletypeid) values('频道浏览',1,1)");
		int admin = update("insert into admins(name,loginname,loginpassword,stop) values('浏览者','chviewer','pw',false)");
		update("insert into adminroles(adminid,roleid) values(?,?)", admin, role);
		update("insert into rolerights(roleid,rightid) select ?,r.id from rights r,modules m,operations o"
				+ " where r.moduleid=m.id and r.operationid=o.id and m.url='/verify/common/channel' and o.method='/browse'", role);
		String page = login("chviewer", "pw").get("/common/channel/manage.do");
		assertTrue(page.contains("<td>首页</td>"));
		assertFalse(page.contains("method=modify") || page.contains("method=delete") || page.contains("add.do"));
	}
}
